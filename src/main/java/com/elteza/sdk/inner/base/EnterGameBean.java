package com.elteza.sdk.inner.base;

/**
 * A role report: which account entered which server with which role.
 */
public class EnterGameBean {
    public final String uid, username, enterType, areaId, areaName, gradeName, leve, towerId, moneyNum;

    public EnterGameBean(String uid, String username, String enterType, String areaId, String areaName,
                         String gradeName, String leve, String towerId, String moneyNum) {
        this.uid = uid;
        this.username = username;
        this.enterType = enterType;
        this.areaId = areaId;
        this.areaName = areaName;
        this.gradeName = gradeName;
        this.leve = leve;
        this.towerId = towerId;
        this.moneyNum = moneyNum;
    }
}
