// Build tool: rewrites android.support.* references in pre-AndroidX libraries to androidx.* with the
// served jetifier-processor (what the Android Gradle plugin's jetifier does).
// Usage: java -cp JETIFIER_CLASSPATH build/Jetify.java IN1.aar OUT1.aar [IN2.aar OUT2.aar ...]
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) throws Exception {
        // the Kotlin defaults of createProcessor/transform2, through their synthetic $default methods
        Method create = Processor.Companion.class.getMethod("createProcessor$default", Processor.Companion.class,
                Config.class, boolean.class, boolean.class, boolean.class, String.class, String.class, int.class, Object.class);
        Processor processor = (Processor) create.invoke(null, Processor.Companion,
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, null, null, 62, null);
        Set<FileMapping> files = new LinkedHashSet<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            files.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
        }
        Processor.class.getMethod("transform2$default", Processor.class, Set.class, boolean.class, boolean.class,
                int.class, Object.class).invoke(null, processor, files, false, false, 6, null);
    }
}
