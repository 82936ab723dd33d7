package com.alvavia.fr.greendao;

/**
 * A Wi-Fi network whose password the user gave, stored in WI_FI so the camera can be sent it again.
 */
public class WiFi {

    private Long id;
    private String ssid;
    private String password;

    public WiFi() {
    }

    public WiFi(Long id, String ssid, String password) {
        this.id = id;
        this.ssid = ssid;
        this.password = password;
    }

    /** Column _id. */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Column SSID. */
    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /** Column PASSWORD. */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
