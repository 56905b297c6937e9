// Stand-in for Fragmentation 1.x (me.yokeyword:fragmentation, not served on Maven Central): only the members this app calls.
package me.yokeyword.fragmentation;

/** The library's global settings, set once with builder()…install(). */
public class Fragmentation {

    /** stackViewMode: no floating fragment-stack view. */
    public static final int NONE = 0;

    private static Fragmentation instance;

    private final int stackViewMode;
    private final boolean debug;

    private Fragmentation(FragmentationBuilder builder) {
        stackViewMode = builder.stackViewMode;
        debug = builder.debug;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public static class FragmentationBuilder {
        private int stackViewMode = NONE;
        private boolean debug;

        public FragmentationBuilder stackViewMode(int mode) {
            stackViewMode = mode;
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * The settings are only stored here. The library shows a fragment-stack view in debug with
         * a BUBBLE or SHAKE mode.
         */
        public Fragmentation install() {
            instance = new Fragmentation(this);
            return instance;
        }
    }
}
