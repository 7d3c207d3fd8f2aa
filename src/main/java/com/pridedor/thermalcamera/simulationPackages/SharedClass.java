/*
 * Holds one process-wide user option string in an eagerly created singleton, defaulting to
 * "heavy_dark_mode", read and replaced through getShareObject.
 */
package com.pridedor.thermalcamera.simulationPackages;

public class SharedClass {

    private static final SharedClass instance = new SharedClass();
     String user_option = "heavy_dark_mode";


    private SharedClass()
    {}
    public static SharedClass getShareObject() {
        return instance ;
    }

    public void setuseroption(String  nw_user_option)
    {
        user_option = nw_user_option;
    }

    public String getuseroptions()
    {
        return user_option ;
    }

}
