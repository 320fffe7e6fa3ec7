package com.lannerix.manoju.lannerix_bus_track.pojo;

/**
 * One vehicle on a route: its number and its transporter's name.
 */
public class From_To_Loc_Pojo {
    private String TRANSPORTER_NAME;
    private String VNO;

    public String getTRANSPORTER_NAME() {
        return TRANSPORTER_NAME;
    }

    public void setTRANSPORTER_NAME(String TRANSPORTER_NAME) {
        this.TRANSPORTER_NAME = TRANSPORTER_NAME;
    }

    public String getVNO() {
        return VNO;
    }

    public void setVNO(String VNO) {
        this.VNO = VNO;
    }
}
