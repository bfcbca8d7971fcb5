/*
 * One entry of the deprecated playback list: a user's stream of one video source type and the
 * MRTCSurfaceView that shows it. The source type is set as the enum and kept as its code; two
 * entries are equal when user and source type match.
 */
package cn.zendarel.tsg;

import java.util.Objects;

public class MRTCAttendanceListBean {
    private String userId;
    private MRTCSurfaceView surfaceView;
    private int mrtcVideoSourceType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public MRTCSurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setSurfaceView(MRTCSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public int getMrtcVideoSourceType() {
        return mrtcVideoSourceType;
    }

    public void setMrtcVideoSourceType(MRTCAdapter.MRTCVideoSourceType mrtcVideoSourceType) {
        this.mrtcVideoSourceType = mrtcVideoSourceType.getType();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof MRTCAttendanceListBean)) return false;
        MRTCAttendanceListBean other = (MRTCAttendanceListBean) obj;
        return Objects.equals(userId, other.userId) && mrtcVideoSourceType == other.mrtcVideoSourceType;
    }
}
