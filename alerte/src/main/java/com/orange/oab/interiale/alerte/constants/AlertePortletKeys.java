/*
 * Holds the portlet name constant that binds the portlet and its resource command together, plus
 * an alert key.
 */
package com.orange.oab.interiale.alerte.constants;

public class AlertePortletKeys {
	
	public static final String ALERTE_HOME_PAGE = "AlerteHomePage";
	
	public static final String ALERTE_HOME_PAGE_KEY = "home-page-closeable-alert";
	
   private AlertePortletKeys() {
      throw new IllegalStateException("Utility class");
    }
	
}
