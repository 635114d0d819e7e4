/*
 * Holds one touch gesture: start and end points, their times, an action point and a video
 * duration. All of these are plain fields read and written through accessors.
 */
package com.seldeno.sdk.ads.models;

public class ClickEvent {
    private Vec2 endPoint;
    private Vec2 startPoint;
    /**
     * The class fixes no time unit; the setters store whatever value the caller passes.
     */
    private long startTime;
    private long endTime;
    private Vec2 actionPoint;
    private int video_duration;

    /**
     * The action point starts out equal to the start point; both times and the video duration stay
     * 0 until a setter runs.
     */
    public ClickEvent(Vec2 startPoint,Vec2 endPoint){
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.actionPoint = startPoint;
    }

    public Vec2 getEndPoint() {
        return endPoint;
    }

    public Vec2 getStartPoint() {
        return startPoint;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public Vec2 getActionPoint() {
        return actionPoint;
    }

    public int getVideo_duration() {
        return video_duration;
    }

    public void setEndPoint(Vec2 endPoint) {
        this.endPoint = endPoint;
    }

    public void setStartPoint(Vec2 startPoint) {
        this.startPoint = startPoint;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setActionPoint(Vec2 actionPoint) {
        // Replaces only the action point, so it can differ from the start point after
        // construction.
        this.actionPoint = actionPoint;
    }

    public void setVideo_duration(int video_duration) {
        this.video_duration = video_duration;
    }
}
