/*
 * Static float reader that first obtains storage from the shared application context.
 */
package sensors;

import appcontext.AppContext;

public class SensorReader {

    public static float readFloat(){
    	AppContext.getInstance().getStorage();
    	throw null;
    }
}
