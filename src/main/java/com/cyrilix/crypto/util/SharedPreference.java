/*
 * Stores and reads the app's string settings in one private SharedPreferences file, with a getter
 * and setter for each key. Every getter returns "" when its key is absent, so callers cannot tell
 * a missing value from a stored empty string. Every setter opens a new editor and commits it, so
 * the write is finished before the call returns.
 */
package com.cyrilix.crypto.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {


    private Context mContext;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    /**
     * Key names for the first five settings; the other settings use string literals written inline
     * in their getter and setter.
     */
    private String DIALOG_RATE="dialog_rate";
    private String COUNTRY="country";
    private String COUNTRY_FULL="country_full";
    private String COUNTRY_CURRENT_RATE="country_current_rate";
    private String COUNTRY_CURRENT_RATE_SELECT="country_current_rate_select";

    public SharedPreference(Context mContext) {

        this.mContext = mContext;
        // The file name is fixed, so every instance, whatever Context it gets, reads and writes
        // the same data.
        sp = mContext.getSharedPreferences("kashhcoin", Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public String getDIALOG_RATE() {
        return sp.getString(DIALOG_RATE,"");
    }

    public void setDIALOG_RATE(String DIALOG_RATE) {
        // The parameter hides the field of the same name, so this.DIALOG_RATE is the key and the
        // bare name is the value; the other field-keyed setters follow the same pattern.
        sp.edit().putString(this.DIALOG_RATE, DIALOG_RATE).commit();
    }


    public String getCOUNTRY() {
        return sp.getString(COUNTRY,"");
    }

    public void setCOUNTRY(String COUNTRY) {
        sp.edit().putString(this.COUNTRY, COUNTRY).commit();
    }

    public String getCOUNTRY_FULL() {
        return sp.getString(COUNTRY_FULL,"");
    }

    public void setCOUNTRY_FULL(String COUNTRY_FULL) {
        sp.edit().putString(this.COUNTRY_FULL, COUNTRY_FULL).commit();
    }

    public String getCOUNTRY_CURRENT_RATE() {
        return sp.getString(COUNTRY_CURRENT_RATE,"");
    }

    public void setCOUNTRY_CURRENT_RATE(String COUNTRY_CURRENT_RATE) {
        sp.edit().putString(this.COUNTRY_CURRENT_RATE, COUNTRY_CURRENT_RATE).commit();
    }

    public String getCOUNTRY_CURRENT_RATE_SELECT() {
        return sp.getString(COUNTRY_CURRENT_RATE_SELECT,"");
    }

    public void setCOUNTRY_CURRENT_RATE_SELECT(String COUNTRY_CURRENT_RATE_SELECT) {
        sp.edit().putString(this.COUNTRY_CURRENT_RATE_SELECT, COUNTRY_CURRENT_RATE_SELECT).commit();
    }



    /**
     * Getter and setter repeat each literal key, so both copies must be renamed together or stored
     * values stop being found.
     */
    public String getUserLoginSuccess() {
        return sp.getString("user_login_success", "");
    }

    public void setUserLoginSuccess(String user_login_success) {
        sp.edit().putString("user_login_success", user_login_success).commit();
    }

    public String getUserID() {
        return sp.getString("user_id", "");
    }

    public void setUserID(String user_id) {
        sp.edit().putString("user_id", user_id).commit();
    }

    public String getUserCode() {
        return sp.getString("user_code", "");
    }

    public void setUserCode(String user_code) {
        sp.edit().putString("user_code", user_code).commit();
    }

    public String getUserName() {
        return sp.getString("user_name", "");
    }

    public void setUserName(String user_name) {
        sp.edit().putString("user_name", user_name).commit();
    }

    public String getUserEmail() {
        return sp.getString("user_email","");
    }

    public void setUserEmail(String user_email) {
        sp.edit().putString("user_email", user_email).commit();
    }

    public String getUserImage() {
        return sp.getString("user_image", "");
    }

    public void setUserImage(String user_image) {
        sp.edit().putString("user_image", user_image).commit();
    }

    /**
     * The key's spelling must stay as it is, or values already saved under it can no longer be
     * read.
     */
    public String getReferCodeInstall() {
        return sp.getString("user_install_reffer", "");
    }

    public void setReferCodeInstall(String user_install_reffer) {
        sp.edit().putString("user_install_reffer", user_install_reffer).commit();
    }

    /**
     * StartupAds passes this value to Integer.parseInt whenever it is not "", so it must hold
     * plain decimal digits.
     */
    public String getAddCounter() {
        return sp.getString("add_counter", "");
    }

    public void setAddCounter(String add_counter) {
        sp.edit().putString("add_counter", add_counter).commit();
    }

    public String getReferCoin() {
        return sp.getString("refer_coin", "");
    }

    public void setReferCoin(String refer_coin) {
        sp.edit().putString("refer_coin", refer_coin).commit();
    }

    public String getVersion() {
        return sp.getString("app_version_live", "");
    }

    public void setVersion(String app_version_live) {
        sp.edit().putString("app_version_live", app_version_live).commit();
    }

}
