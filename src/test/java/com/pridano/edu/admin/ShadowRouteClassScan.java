/*
 * A Robolectric shadow for ARouter's ClassUtils that answers getFileNameByPackageName from the
 * test class path. It returns the fully qualified names of every class that sits directly in the
 * given package, whether it lives in a directory or a jar. The context argument is not used.
 */
package com.pridano.edu.admin;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The host's part: on a device ARouter finds its generated route classes (ARouter$$Root$$…) by
 * reading the APK's dex files. Here there is no dex; the same classes are found on the class path.
 */
@Implements(value = ClassUtils.class, isInAndroidSdk = false)
public class ShadowRouteClassScan {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> names = new HashSet<>();
        String path = packageName.replace('.', '/');
        // getResources returns every class-path root that contains the package path, so classes
        // spread over several directories or jars are all collected into one set.
        Enumeration<URL> roots = ShadowRouteClassScan.class.getClassLoader().getResources(path);
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if ("file".equals(root.getProtocol())) {
                File[] files = new File(root.getPath()).listFiles();
                // listFiles returns null when the path is not a readable directory; the empty
                // array makes that root simply contribute nothing.
                for (File file : files == null ? new File[0] : files) {
                    if (file.getName().endsWith(".class")) {
                        // A file A.class becomes packageName.A; nested classes keep their $ part,
                        // because only the .class ending is removed.
                        names.add(packageName + "." + file.getName().replace(".class", ""));
                    }
                }
            } else if ("jar".equals(root.getProtocol())) {
                JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                    String name = entries.nextElement().getName();
                    // Keeps only direct members. For path a/b, the entry a/b/A.class passes, but
                    // a/b/c/B.class has a slash after index path.length() and is skipped.
                    if (name.startsWith(path + "/") && name.endsWith(".class") && name.indexOf('/', path.length() + 1) < 0) {
                        names.add(name.replace('/', '.').replace(".class", ""));
                    }
                }
            }
        }
        return names;
    }
}
