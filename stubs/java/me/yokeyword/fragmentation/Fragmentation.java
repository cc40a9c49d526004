// Stand-in for Fragmentation (not served by any registry). The app only installs it; none of its
// screens is built on the library's fragments, so install has nothing to set up.
package me.yokeyword.fragmentation;

public class Fragmentation {
    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public static class FragmentationBuilder {
        public Fragmentation install() {
            return new Fragmentation();
        }
    }
}
