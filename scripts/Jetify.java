/*
 * Rewrites class files in place so that names under the old support packages point at their
 * AndroidX or Material replacements. main builds one Remapper over MAP. For each path argument it
 * reads the bytes, streams them through ClassRemapper into a ClassWriter and writes the result
 * back over the same file.
 */
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/**
 * Build step (what Gradle's Jetifier does): rewrites references to the old support library in the
 * given class files to their AndroidX classes. Usage: java -cp asm jars Jetify.java file.class...
 */
public class Jetify {

    /**
     * Pairs of internal-name prefixes, old then new, tried in order with the first match winning.
     * A specific class such as ViewPager must stay above its package's "android/support/v4/view/"
     * entry, or it would land in androidx/core/view. Entries without a trailing slash also match
     * longer names: "android/support/v4/view/ViewPager$OnPageChangeListener" becomes
     * "androidx/viewpager/widget/ViewPager$OnPageChangeListener".
     */
    private static final String[][] MAP = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/v4/content/", "androidx/core/content/"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v4/app/", "androidx/fragment/app/"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] m : MAP) {
                    if (name.startsWith(m[0])) {
                        // Keeps everything after the matched prefix, so nested classes move with
                        // their outer class.
                        return m[1] + name.substring(m[0].length());
                    }
                }
                return name;
            }
        };
        for (String arg : args) {
            Path file = Path.of(arg);
            ClassWriter writer = new ClassWriter(0);
            new ClassReader(Files.readAllBytes(file)).accept(new ClassRemapper(writer, remapper), 0);
            Files.write(file, writer.toByteArray());
        }
    }
}
