package com.valrador.camera3d.manager.state;

/**
 * The camera-session state that the home screens drop on every resume.
 */
public class StateManager {

    /**
     * Created eagerly, so every caller shares one instance.
     */
    private static final StateManager instance = new StateManager();

    public static StateManager getInstance() {
        return instance;
    }

    /** Nothing keeps session state here yet; the home screens call this to start a fresh session. */
    public void reset() {
    }
}
