package app.callbacks;

public final class Singleton {
	
	  public static final class InstanceHolder {
		    private static final Singleton instance = new Singleton();  
	      public static Singleton getInstance() {
			    	  return instance;
			
		    }
	  }

	 
}
