/*
 * Extends the WebRTC VideoFrame with an EGL context, a deliver flag and a custom SEI string, and
 * provides a Builder that wraps either an existing GL texture or an NV21 byte array into a frame.
 * The Builder collects size, rotation, mirroring, timestamp and texture settings. build() takes
 * the texture path when a texture id or an EGL context was set, and the byte path otherwise.
 * getFrameType then reports the frame's kind from the class of the buffer the builder produced.
 */
package cn.zendarel.tsg;

import android.graphics.Matrix;
import android.opengl.EGL14;
import android.opengl.EGLContext;

import java.nio.ByteBuffer;

import org.webrtc.CameraEnumerator;
import org.webrtc.NV21Buffer;
import org.webrtc.RendererCommon;
import org.webrtc.TextureBufferImpl;
import org.webrtc.VideoFrame;

/**
 * MRTCVideoFrame，本质是增加了一些自定义字段的org.webrtc.VideoFrame
 */
public class MRTCVideoFrame extends org.webrtc.VideoFrame{

    public enum TextureType {
        OES,
        RGB
    }

    private EGLContext eglContext;//egl上下文
    /**
     * Defaults to true; this class only stores it for callers that decide whether to pass the
     * frame on.
     */
    private boolean isNeedDeliver = true;//是否需要分发

    private String mCustomSEI = "";//用户自定义层面传递的信息

    /**
     * Frames made this way have a null EGL context and an empty SEI string.
     */
    public MRTCVideoFrame(Buffer buffer, int rotation, long timestampNs) {
        super(buffer, rotation, timestampNs);
    }

    /**
     * Rotation, timestamp, context and SEI come from the builder, while the buffer is passed in
     * separately so build() can hand over the one it created.
     */
    public MRTCVideoFrame(VideoFrame.Buffer buffer, Builder builder) {
        super(buffer,builder.rotation,builder.frameTimeStamp);
        this.eglContext = builder.eglContext;
        this.mCustomSEI = builder.customSEI;
    }

    public EGLContext getEglContext() {
        return eglContext;
    }

    /**
     * 根据Builder build得到的帧的参数拿到类型
     * @return Frame type
     */
    public CameraEnumerator.RTCFrameType getFrameType(){
        org.webrtc.VideoFrame.Buffer buffer = this.getBuffer();
        if (buffer != null) {
            if (buffer instanceof NV21Buffer) {
                return CameraEnumerator.RTCFrameType.TYPE_NV21;
            } else if (buffer instanceof TextureBufferImpl) {
                return CameraEnumerator.RTCFrameType.TYPE_TEXTURE_2D;
            }else{
                return CameraEnumerator.RTCFrameType.TYPE_INVALID;
            }
        }
        return CameraEnumerator.RTCFrameType.TYPE_INVALID;
    }

    public boolean isNeedDeliver() {
        return isNeedDeliver;
    }

    public String getCustomSEI() {
        return mCustomSEI;
    }

    public void setCustomSEI(String customSEI) {
        this.mCustomSEI = customSEI;
    }

    public void setNeedDeliver(boolean needDeliver) {
        isNeedDeliver = needDeliver;
    }

    public void setNewRotation(int newRotation) {
        // Overwrites the rotation field inherited from VideoFrame after construction, which
        // changes the rotation the frame reports.
        this.rotation = newRotation;
    }

    public static class Builder{
        private int width = 0;//视频帧宽
        private int height = 0;//视频帧高
        private int rotation = 0;//视频帧旋转角度
        private boolean isMirror = false;//是否需要镜像
        private long frameTimeStamp = 0;//时间戳
        private EGLContext eglContext;
        private ByteBuffer videoByteBuffer;
        private byte[] videoByteData;//视频帧内容buffer
        /**
         * Default texture transform, used unless oesTextureMatrix supplies another; RGB textures
         * ignore it because build() resets the matrix.
         */
        private float[] transformMatrix = new float[]{1f,0,0,0,0,1f,0,0,0,0,1f,0,0,0,0,1f};//纹理变换矩阵
        private Buffer videoBuffer;
        /**
         * -1 means no texture was set; together with a null eglContext, this makes build() take
         * the byte-array path.
         */
        private int videoTextureId = -1;//纹理ID
        TextureType textureType = TextureType.OES; //纹理类型，默认处理OES纹理
        private String customSEI = "";

        public Builder byteData(byte[] bytes) {
            this.videoByteData = bytes;
            return this;
        }

        /**
         * With a null context, it records the EGL context current on the calling thread at the
         * time of this call.
         */
        public Builder texture(int oesTextureId,TextureType textureType, EGLContext eglContext) {
            this.videoTextureId = oesTextureId;
            this.eglContext = eglContext;
            this.textureType = textureType;

            if (eglContext == null) {
                this.eglContext = EGL14.eglGetCurrentContext();
            }
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder rotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder mirror(boolean mirror) {
            this.isMirror = mirror;
            return this;
        }

        public Builder frameTimeStamp(long ts) {
            this.frameTimeStamp = ts;
            return this;
        }

        public Builder customSEI(String customSEI) {
            this.customSEI = customSEI;
            return this;
        }

        public Builder oesTextureMatrix(float[] matrix) {
            this.transformMatrix = matrix;
            return this;
        }

        public MRTCVideoFrame build(){
            // The texture path is taken when either a texture id or a context is set, so it wins
            // over byte data; when neither is set and there is no byte data, videoBuffer stays
            // null.
            if (videoTextureId != -1 || eglContext != null) {
                //1.创建buffer
                Matrix matrix = RendererCommon.convertMatrixToAndroidGraphicsMatrix(transformMatrix);
                //RGB 纹理，不要使用YUV的坐标矩阵
                if (textureType == TextureType.RGB){
                    matrix.reset();
                }

                TextureBufferImpl buffer;
                    buffer = new TextureBufferImpl(width, height,
                            textureType==TextureType.OES?org.webrtc.VideoFrame.TextureBuffer.Type.OES:org.webrtc.VideoFrame.TextureBuffer.Type.RGB,
                            videoTextureId,
                            matrix,
                            null,
                            null,
                            null);
                    //2.创建变换矩阵
                    Matrix mirrorTransform = new Matrix();
                    // Read as a whole, with isMirror the steps map x to 1 - x around the centre, a
                    // horizontal flip; without it they change nothing, and the zero rotation changes
                    // nothing.
                    mirrorTransform.preTranslate(0.5f, 0.5f);
                    mirrorTransform.preScale(isMirror ? -1f : 1f, 1f);
                    mirrorTransform.preRotate(0.0f);
                    mirrorTransform.preTranslate(-0.5f, -0.5f);




                //3.应用矩阵旋转到buffer变换
                switch (rotation) {
                    // For 90 and 270, the transformed buffer keeps the texture's dimensions; the
                    // rotation value itself is kept on the frame and applied by the consumer.
                    case 90:
                    case 270:
                        videoBuffer = buffer.applyTransformMatrix(mirrorTransform, buffer.getWidth(), buffer.getHeight());
                        break;
                    default:
                        videoBuffer = buffer.applyTransformMatrix(mirrorTransform, buffer.getWidth(), buffer.getHeight());
                        break;
                }
            } else if (videoByteData != null) {
                //byte[]
                videoBuffer = new NV21Buffer(videoByteData,width,height,null);
            }

            // A zero timestamp is replaced with System.nanoTime() at build time, which uses the
            // same nanosecond unit as the frame's timestampNs.
            if (frameTimeStamp == 0) {
                frameTimeStamp = System.nanoTime();
            }
            // The frame takes the builder's rotation, timestamp, context and SEI; width, height
            // and mirroring only shape the buffer.
            return new MRTCVideoFrame(videoBuffer, this);
        }
    }

}
