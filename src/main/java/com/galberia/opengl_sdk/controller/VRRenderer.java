/*
 * Renders side-by-side stereo video on a GLSurfaceView. onSurfaceCreated builds the shaders,
 * planes and the OES texture; onSurfaceChanged sizes two off-screen framebuffers to the surface
 * and hands a new Surface over that texture to the player. Each onDrawFrame runs queued image
 * tasks, latches the newest video frame if onFrameAvailable flagged one, draws background, video
 * and logo into each eye's framebuffer, then draws both framebuffer textures onto the screen. The
 * task queue is locked on itself and the frame flag on this renderer, because both can be written
 * from other threads.
 */
package com.galberia.opengl_sdk.controller;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.galberia.opengl_sdk.Helper.FBOShaderHelper;
import com.galberia.opengl_sdk.Helper.ShaderHelper;
import com.galberia.opengl_sdk.Helper.VideoShaderHelper;
import com.galberia.opengl_sdk.player.IPlayerRenderer;
import com.galberia.opengl_sdk.sprite.HalfScreenPlane;
import com.galberia.opengl_sdk.sprite.SemiLogoSpherePlane;
import com.galberia.opengl_sdk.sprite.SemiSpherePlane;
import com.galberia.opengl_sdk.sprite.SpherePlane;
import com.galberia.opengl_sdk.util.AFrameTask;
import com.galberia.opengl_sdk.util.FrameBufferUtils;
import com.galberia.opengl_sdk.util.Gyroscope;
import com.galberia.opengl_sdk.util.TextureUtil;

import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VRRenderer implements SurfaceTexture.OnFrameAvailableListener, GLSurfaceView.Renderer {

    /**
     * Raw queue of AFrameTask objects; it also serves as the lock for offering and draining.
     */
    private final Queue frameTaskQueue;
    Context context;
    int sphereTextureId;
    int logoTextureId;
    /**
     * Both flags start false and nothing in this class sets them, so the background and logo are
     * drawn only once other code enables them.
     */
    boolean spherePlaneEnabled = false;
    boolean logoEnabled = false;
    private IPlayerRenderer playerRenderer;
    private SpherePlane spherePlane;
    private SurfaceTexture surfaceTexture;
    private Surface renderSurface;
    private SemiSpherePlane leftSemiSpherePlane;
    private SemiSpherePlane rightSemiSpherePlane;
    private HalfScreenPlane leftHalfScreenPlane;
    private HalfScreenPlane rightHalfScreenPlane;
    private SemiLogoSpherePlane logoSpherePlane;
    private int oesTextureId;
    private ShaderHelper videoShaderHelper;
    private int leftFrameBuffer;
    private int rightFrameBuffer;
    /**
     * Filled by getTransformMatrix each time a frame is latched. Between frames the last matrix
     * keeps being used.
     */
    private final float[] transformMatrix = new float[16];
    /**
     * Single-slot arrays handed to createFrameBuffer. Slot 0 is then drawn as that eye's image and
     * deleted on the next resize.
     */
    private int[] leftFrameBufferTexture = new int[1];
    private int[] rightFrameBufferTexture = new int[1];
    private boolean frameAvailable = false;
    /**
     * Passed unchanged to setModelProjectionMatrix on each resize.
     */
    private int modelProjectionKey = 65;

    /**
     * Scales the size arguments of the planes built in onSurfaceCreated. With the default 2 they
     * are 20 for the background, 10 for the video semi-spheres and 2 for the logo; a later change
     * affects only planes built afterwards.
     */
    public static float focal = 2f;


    public VRRenderer(Context context) {
        this.context = context;
        frameTaskQueue = new LinkedList();
    }

    private void drawSpherePlane() {
        if (spherePlaneEnabled) {
            spherePlane.updatePosition(true);
            // null fills the texture-transform slot. The plane uses the FBO shader helper, whose
            // setUniforms never reads that argument.
            spherePlane.useProgram(sphereTextureId, null);
            spherePlane.bindDataWithVBO();
            spherePlane.drawWithIBO();
        }
    }

    /**
     * glClear acts on the bound framebuffer, so the binding must come first; 0 selects the
     * window's own framebuffer.
     */
    private static void bindAndClearFrameBuffer(int frameBuffer) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }

    private void drawLogo() {
        // 绘制图标
        if (logoEnabled) {
            // Blending is on only for the logo, which is drawn last, so its alpha mixes over what
            // is already in this framebuffer. At alpha 0.25 the result is 0.25 of the logo plus
            // 0.75 of the scene beneath.
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            logoSpherePlane.updatePosition(true);
            logoSpherePlane.useProgram(logoTextureId, null);
            logoSpherePlane.bindDataWithVBO();
            logoSpherePlane.drawWithIBO();
            GLES20.glDisable(GLES20.GL_BLEND);
        }
    }

    /**
     * Must be set before onSurfaceChanged for the player to be started and given the new Surface;
     * null skips both steps.
     */
    public void buildPlayerRenderer(IPlayerRenderer playerRenderer) {
        this.playerRenderer = playerRenderer;
    }

    public void destroyPlayer() {
        // 如果playerRender存在，则销毁player
        if (playerRenderer != null) {
            playerRenderer.stopRenderPlayer();
        }
    }

    public void initResource() {
        // 创建陀螺仪
        Gyroscope.createGyroscopeKernal(context);
    }

    /**
     * LinkedList.offer always returns true. The lock lets any thread queue tasks while the render
     * thread drains them.
     */
    protected boolean internalOfferTask(AFrameTask event) {
        synchronized (frameTaskQueue) {
            return frameTaskQueue.offer(event);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {

        // 执行渲染任务，即设置相关纹理
        performFrameTask();

        // 清除颜色与深度缓冲区
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // 检查是否有渲染帧，有就更新视频纹理与TransformMatrix，否则不执行任何操作
        synchronized (this) {

            // updateTexImage runs here on the render thread, where oesTextureId's context is
            // current. Without a new frame, the previous image stays in the texture.
            if (frameAvailable) {
                //获取帧数据 并转化成GL texture
                surfaceTexture.updateTexImage();
                //获取跟纹理相关的orientation等参数
                surfaceTexture.getTransformMatrix(transformMatrix);
                //获取到一帧后 等待下一帧
                frameAvailable = false;
            }
        }


        // 每一次更新都渲染背景球(左眼)


        bindAndClearFrameBuffer(leftFrameBuffer);//帧缓冲区
        {
            drawSpherePlane();
            //绘制平面
            {
                leftSemiSpherePlane.updatePosition(true);
                leftSemiSpherePlane.useProgram(oesTextureId, transformMatrix);
                leftSemiSpherePlane.bindDataWithVBO();
                leftSemiSpherePlane.drawWithIBO();
            }
            drawLogo();
        }


        // 每一次更新都渲染背景球(右眼)
        bindAndClearFrameBuffer(rightFrameBuffer);
        {
            //背景球
            drawSpherePlane();
            //绘制平面
            {
                rightSemiSpherePlane.updatePosition(true);
                rightSemiSpherePlane.useProgram(oesTextureId, transformMatrix);
                rightSemiSpherePlane.bindDataWithVBO();
                rightSemiSpherePlane.drawWithIBO();
            }
            drawLogo();
        }

        //绘制左右眼平面
        bindAndClearFrameBuffer(0);
        {
            // Final pass into the screen framebuffer: each half-screen plane shows one eye's
            // framebuffer texture.
            leftHalfScreenPlane.updatePosition();
            leftHalfScreenPlane.useProgram(leftFrameBufferTexture[0]);
            leftHalfScreenPlane.bindData();
            leftHalfScreenPlane.draw();
            rightHalfScreenPlane.updatePosition();
            rightHalfScreenPlane.useProgram(rightFrameBufferTexture[0]);
            rightHalfScreenPlane.bindData();
            rightHalfScreenPlane.draw();
        }

    }

    @Override
    public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // 视频画面有新帧了 则设置frameAvailable为true
        frameAvailable = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // 设置视口为绘制区域大小
        GLES20.glViewport(0, 0, width, height);
        // 删除旧的左右帧缓存及其纹理
        GLES20.glDeleteFramebuffers(2, new int[]{leftFrameBuffer, rightFrameBuffer}, 0);
        // After onSurfaceCreated these ids are 0, which the glDelete calls ignore, so the first
        // resize deletes nothing. The framebuffers match the surface size, so the one viewport
        // covers every pass.
        GLES20.glDeleteTextures(1, leftFrameBufferTexture, 0);
        GLES20.glDeleteTextures(1, rightFrameBufferTexture, 0);
        // 新建左帧缓存
        leftFrameBuffer = FrameBufferUtils.createFrameBuffer(width, height, leftFrameBufferTexture);
        // 新建右帧缓存
        rightFrameBuffer = FrameBufferUtils.createFrameBuffer(width, height, rightFrameBufferTexture);
        // 设置模型投影矩阵
        Gyroscope.newInstance().setModelProjectionMatrix(width, height, modelProjectionKey);

        // The old objects are kept until the player is attached to the new Surface, then released.
        SurfaceTexture oldSurfaceTexture = surfaceTexture;
        Surface oldRenderSurface = renderSurface;
        // 创建SurfaceTexture
        surfaceTexture = new SurfaceTexture(oesTextureId);
        // 添加到OnFrameAvailableListener中（供回调使用）
        surfaceTexture.setOnFrameAvailableListener(this);
        // 设置渲染区域
        renderSurface = new Surface(surfaceTexture);

        // Clears a flag raised for the old SurfaceTexture, so updateTexImage waits for the new
        // one's first frame.
        frameAvailable = false;

        if (this.playerRenderer != null) {
            this.playerRenderer.startRenderPlayer();
            this.playerRenderer.attachRenderSurface(renderSurface);
        }

        // The previous surface and SurfaceTexture are no longer used.
        if (oldRenderSurface != null) {
            oldRenderSurface.release();
        }
        if (oldSurfaceTexture != null) {
            oldSurfaceTexture.release();
        }
    }

    /**
     * Runs for each new GL context, and every program, texture and plane is rebuilt here. One FBO
     * shader helper serves the half-screens, background and logo; the video semi-spheres use the
     * OES helper.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // 设置清空屏幕的颜色
        GLES20.glClearColor(0f, 0f, 0f, 0f);

        // 启用深度测试
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);


        // 创建平面的帮助类
        FBOShaderHelper surfaceShaderHelper = new FBOShaderHelper(context);

        //创建左右屏
        leftHalfScreenPlane = new HalfScreenPlane(surfaceShaderHelper, true);
        rightHalfScreenPlane = new HalfScreenPlane(surfaceShaderHelper, false);

        // 创建背景球
        spherePlane = new SpherePlane(10f * focal, surfaceShaderHelper, true, false);

        // A new context starts without frame buffers of its own.
        leftFrameBuffer = 0;
        // Ids from an earlier context could name other objects in this one, so onSurfaceChanged
        // must not delete them.
        rightFrameBuffer = 0;
        leftFrameBufferTexture[0] = 0;
        rightFrameBufferTexture[0] = 0;

        // The OES texture has to exist before a SurfaceTexture is built on it.
        oesTextureId = TextureUtil.createOESTexture();
        // 创建视频的帮助类
        videoShaderHelper = new VideoShaderHelper(context);
        leftSemiSpherePlane = new SemiSpherePlane(5f * focal, videoShaderHelper, true, true);
        rightSemiSpherePlane = new SemiSpherePlane(5f * focal, videoShaderHelper, false, true);

        logoSpherePlane = new SemiLogoSpherePlane(focal, surfaceShaderHelper, false, false);

        // This SurfaceTexture has no listener or Surface; onSurfaceChanged releases and replaces
        // it.
        surfaceTexture = new SurfaceTexture(oesTextureId);
    }

    /**
     * Drains every queued task in FIFO order under the queue lock. Threads offering tasks in the
     * meantime wait until the drain ends.
     */
    protected void performFrameTask() {
        synchronized (frameTaskQueue) {
            for (AFrameTask task = (AFrameTask) frameTaskQueue.poll(); task != null; task = (AFrameTask) frameTaskQueue.poll()) {
                task.run();
            }
        }
    }

    /**
     * Called from VRSurfaceView.onPause. The gyroscope is paused first, then the player is
     * detached and the Surface released, and last the player is stopped.
     */
    public void releaseResource() {
        Gyroscope.onPause();
        surfaceReleased();
        destroyPlayer();
    }

    /**
     * Queued instead of applied at once, so the task runs on the render thread at the start of the
     * next onDrawFrame.
     */
    public void setBackGroundImage(int backGroundTextureId) {
        BackgroundImageTask task = new BackgroundImageTask(this, backGroundTextureId);
        internalOfferTask(task);
    }

    public void setLogoImage(int logoImage) {
        LogoImageTask task = new LogoImageTask(this, logoImage);
        internalOfferTask(task);
    }

    public void surfaceReleased() {

        if (playerRenderer != null) {
            playerRenderer.detachRenderSuface();
        }
        if (renderSurface != null) {
            renderSurface.release();
        }
        synchronized (this) {
            // Released under the same lock that onFrameAvailable takes. Clearing the flag keeps
            // the next draw from updating a released texture.
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
            frameAvailable = false;
        }

    }
}
