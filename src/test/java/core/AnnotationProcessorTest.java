/*
 * Runs the annotation processor inside the system Java compiler on one source file written to a
 * temp directory. It then checks the bind class the processor writes. The file's name comes from
 * the @FTPlugin proxyTitle, and each @FTEvent name is mapped to its method.
 */
package core;

import static org.junit.Assert.assertTrue;

import gf.roundtable.FTAnnotationProcessor;
import gf.roundtable.annotation.FTPlugin;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.tools.JavaCompiler;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.junit.Test;

/** The build-time processor: a class with @FTPlugin/@FTEvent gives sdk.proxy.gen.<title>_bind_plugin. */
public class AnnotationProcessorTest {
    @Test
    public void writesTheBindClass() throws Exception {
        File dir = Files.createTempDirectory("ft").toFile();
        File src = new File(dir, "BJMDemoMediator.java");
        Files.write(src.toPath(), ("package sdk.proxy.mediator;\n"
                + "@gf.roundtable.annotation.FTPlugin(proxyTitle = {\"demo\"})\n"
                + "public class BJMDemoMediator {\n"
                + "    @gf.roundtable.annotation.FTEvent(name = {\"doDemo\"}) public void demo() {}\n"
                + "}\n").getBytes());
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        StandardJavaFileManager files = javac.getStandardFileManager(null, null, null);
        // The classpath is the location holding FTPlugin, so the annotation types named in the
        // source resolve.
        String cp = new File(FTPlugin.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        // -proc:only runs processing without compiling classes, and -s sends generated sources
        // into the temp directory, where the file is read back below.
        JavaCompiler.CompilationTask task = javac.getTask(null, files, null,
                Arrays.asList("-proc:only", "-cp", cp, "-s", dir.getPath()), null, files.getJavaFileObjects(src));
        task.setProcessors(Arrays.asList(new FTAnnotationProcessor()));
        // call() is true only when processing ended without errors.
        assertTrue(task.call());
        String bind = new String(Files.readAllBytes(new File(dir, "sdk/proxy/gen/demo_bind_plugin.java").toPath()));
        assertTrue(bind, bind.contains("PluginFactory.putPluginWithTitle(\"demo\",\"sdk.proxy.mediator.BJMDemoMediator\")"));
        // The event name "doDemo" maps to the method name "demo".
        assertTrue(bind, bind.contains("params.put(\"doDemo\",\"demo\")"));
    }
}
