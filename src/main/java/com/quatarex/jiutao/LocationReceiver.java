/*
 * Passes each location delivered by the Baidu location SDK straight to
 * MyApplication.updateLocation, which stores it and shows the city.
 */
package com.quatarex.jiutao;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LocationReceiver implements BDLocationListener {
    final MyApplication app;
    
    public LocationReceiver(MyApplication app) {
        this.app = app;
    }
    
   @Override
    public void onReceiveLocation(BDLocation locData) {
       app.updateLocation(locData);
    }
   
}
