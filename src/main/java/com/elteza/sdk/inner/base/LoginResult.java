package com.elteza.sdk.inner.base;

/**
 * What the game gets from onLoginResult, plus the account's real-name state.
 */
public class LoginResult {
    private String username;
    private boolean is_smrz;
    private boolean clickX;
    private String trueNameSwitch = "0";
    private boolean trueName;
    private boolean adult;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isIs_smrz() {
        return is_smrz;
    }

    public void setIs_smrz(boolean is_smrz) {
        this.is_smrz = is_smrz;
    }

    public boolean isClickX() {
        return clickX;
    }

    public void setClickX(boolean clickX) {
        this.clickX = clickX;
    }

    public String getTrueNameSwitch() {
        return trueNameSwitch;
    }

    public void setTrueNameSwitch(String trueNameSwitch) {
        this.trueNameSwitch = trueNameSwitch;
    }

    public boolean isTrueName() {
        return trueName;
    }

    public void setTrueName(boolean trueName) {
        this.trueName = trueName;
    }

    public boolean isAdult() {
        return adult;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }
}
