package app.settings;

/**
 * App-wide switch that the templates list turns on as it styles its previews.
 */
public final class GlobalSettings {
    /**
     * One instance for the whole process, made when the class loads; the flag starts off.
     */
    private static final GlobalSettings INSTANCE = new GlobalSettings();
    private boolean enabled;

    public static GlobalSettings getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
