/*
 * Holds a single LoginApi instance, created eagerly and returned by the nested holder's
 * getInstance.
 */
package app.callbacks;

public final class LoginApi {
	
	public static final class SingletonHolder {

		private static final LoginApi INSTANCE = new LoginApi();
		
		public static final LoginApi getInstance() {
			return INSTANCE;
		}
	}

}
