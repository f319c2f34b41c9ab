package org.cocos2dx.lib;

/**
 * Stand-in for the Cocos2d-x engine's GL view (the engine is not part of this project).
 * queueEvent runs the event at once, as the GL thread would run it.
 */
public class Cocos2dxGLSurfaceView {
	private static final Cocos2dxGLSurfaceView instance = new Cocos2dxGLSurfaceView();

	public static Cocos2dxGLSurfaceView getInstance() {
		return instance;
	}

	public void queueEvent(Runnable event) {
		event.run();
	}
}
