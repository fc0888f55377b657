/*
 * Stand-in for the JPush Android SDK's local notification (the push service's SDK is not served
 * here): holds the fields JPushUtil sets; JPushInterface.addLocalNotification posts it.
 */
package cn.jpush.android.data;

public class JPushLocalNotification {

    private long notificationId;
    private String title;
    private String content;
    private String extras;
    private long broadcastTime;

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    /** Wall-clock time in milliseconds at which the notification shows. */
    public void setBroadcastTime(long broadcastTime) {
        this.broadcastTime = broadcastTime;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getExtras() {
        return extras;
    }

    public long getBroadcastTime() {
        return broadcastTime;
    }
}
