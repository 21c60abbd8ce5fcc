/*
 * Holds a client id, device model and MNC list for a request, and builds the query string for a
 * CCS request. buildCcsUrl is static: it reads system properties, DeviceInfo, AppType and
 * AppSettings directly, so the instance fields play no part in it. It appends network, SMSC,
 * device, platform and app parameters to the caller's base URL. Each network lookup tries up to
 * three property keys before falling back to the literal text "null".
 */
package unnamed;

class ApiRequest
{

    private String clientId;
    private String deviceModel;
    private String mncList;

    ApiRequest(String clientId, String deviceModel, String mncList)
    {
        this.clientId = clientId;
        this.deviceModel = deviceModel;
        this.mncList = mncList;
    }

    final String getClientId()
    {
        return clientId;
    }

    final String getDeviceModel()
    {
        return deviceModel;
    }

    final String getMncList()
    {
        return mncList;
    }

    ApiRequest()
    {
    }

    /**
     * Every parameter starts with '&', so nothing here adds the '?' that begins a query. If
     * reading the app key or version throws, "&appName=" or "&appVersion=" has already been
     * appended, so that parameter is sent with an empty value.
     */
    public static String buildCcsUrl(String baseUrl)
    {
        StringBuffer url = new StringBuffer(baseUrl);
        
        // add network info
        String mncMcc = System.getProperty("com.nokia.mid.mnc");
        // Lookup order is the single-network property, then SIM 1, then SIM 2, and the first
        // non-null value wins.
        if (mncMcc == null)
        {
            mncMcc = System.getProperty("com.nokia.multisim.mnc.sim1");
        }
        if (mncMcc == null)
        {
            mncMcc = System.getProperty("com.nokia.multisim.mnc.sim2");
        }
        Log.log("MNCMCC:" + mncMcc);
        
        if (mncMcc == null)
        {
            mncMcc = "null";
        }
        // The value is split as a 3-digit MCC followed by the MNC; "20408" gives mcc=204 and
        // mnc=08. The "null" placeholder is skipped because its length is 4, not above 4.
        if (mncMcc != null && mncMcc.length() > 4)
        {
            url.append("&mcc=").append(mncMcc.substring(0, 3));
            url.append("&mnc=").append(mncMcc.substring(3));
        }
        // add SMSC info
        url.append("&smsc=");
        // Unlike mcc and mnc, smsc is always sent: it is the text "null" when no property is set.
        String smsc = System.getProperty("wireless.messaging.sms.smsc");
        if (smsc == null)
        {
            smsc = System.getProperty("com.nokia.multisim.smsc.sim1");
        }
        if (smsc == null)
        {
            smsc = System.getProperty("com.nokia.multisim.smsc.sim2");
        }
        Log.log("SMSC: " + smsc);
        if (smsc == null)
        {
            smsc = "null";
        }
        url.append(smsc);
        // add device info
        url.append("&device=").append(DeviceInfo.getDeviceModel());
        url.append("&appType=").append(AppType.readAppType("nokia"));
        // add NAC version
        url.append("&nacVersion=").append("j2me%20").append("2.1.5");
        // add platform version
        url.append("&platformVersion=").append(DeviceInfo.getPlatformVersion());
        // add platform type
        url.append("&platformType=").append("S40");
        //add protocol version
        url.append("&protocolVersion=").append("2");
        //add app name
        try
        {
            url.append("&appName=").append(AppSettings.loadAppInfo("appKey"));
        }
        catch (StoreException e)
        {
            Log.logException("Failed to get app key",e);
        }
        //add app version
        try
        {
            url.append("&appVersion=").append(AppSettings.loadAppInfo("appVersion"));
        }
        catch (StoreException e)
        {
            Log.logException("Failed to get app version",e);
        }
        Log.logDebug("CCS REQUEST: " +url.toString());
        return url.toString();
    }
}
