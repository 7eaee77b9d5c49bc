package videomanage.playermessages;

/**
 * 播放画面 (SurfaceTexture) 重新建立时的回调. isFirst 为 true 表示已有播放器接到了新画面上, 可以继续播放
 */
public interface VideoPlayerStatusListener {
    void surfaceReCall(Boolean isFirst);
}
