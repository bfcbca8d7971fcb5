/*
 * Turns a frame of the scenario's own camera capture into a frame for custom video: the same
 * buffer and time stamp, turned upright for the device's orientation, the other way round for the
 * front camera, whose image is mirrored.
 */
package cn.zendarel.tsg.scenario;

import cn.zendarel.tsg.MRTCVideoFrame;

import org.webrtc.VideoFrame;

class ScenarioVideoFrame {

    static MRTCVideoFrame transVideoFrame(VideoFrame frame, boolean isFrontCamera, int deviceOri) {
        int rotation = isFrontCamera ? (frame.getRotation() + deviceOri) % 360
                : (frame.getRotation() - deviceOri + 360) % 360;
        return new MRTCVideoFrame(frame.getBuffer(), rotation, frame.getTimestampNs());
    }
}
