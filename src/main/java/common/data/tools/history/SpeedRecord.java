/*
 * A Gson bean stored by HistoryRepo. Gson reads and writes the private fields by name, so renaming
 * one loses that value in records already saved. Every value is a display string, and a field
 * absent from the JSON stays null.
 */
package common.data.tools.history;

/**
 * One speed test: the texts shown when it finished.
 */
public class SpeedRecord {
    private String upSpeed;
    private String downSpeed;
    private String nds;
    private String ip;
    private String time;

    public String getUpSpeed() { return upSpeed; }
    public void setUpSpeed(String upSpeed) { this.upSpeed = upSpeed; }
    public String getDownSpeed() { return downSpeed; }
    public void setDownSpeed(String downSpeed) { this.downSpeed = downSpeed; }
    public String getNds() { return nds; }
    public void setNds(String nds) { this.nds = nds; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
}
