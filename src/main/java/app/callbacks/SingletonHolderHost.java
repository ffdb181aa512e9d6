package app.callbacks;

public final class SingletonHolderHost {
	
	public static final class SingletonHolder {

		private static final SingletonHolderHost INSTANCE = new SingletonHolderHost();
		
		public static final SingletonHolderHost getInstance() {
			return INSTANCE;
		}
	}

}
