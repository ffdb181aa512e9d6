/*
 * Holds a single BondApi instance, created eagerly and returned by the nested holder's
 * getInstance.
 */
package app.callbacks;

public final class BondApi {
	
	  public static final class InstanceHolder {
		    private static final BondApi instance = new BondApi();  
	      public static BondApi getInstance() {
			    	  return instance;
			
		    }
	  }

	 
}
