/*
 * Generates, at compile time, one registration class per plugin title for each class annotated
 * with FTPlugin. For every title in the annotation's proxyTitle and ycTitle arrays, process builds
 * three static methods with JavaPoet and writes the class into package sdk.proxy.gen through the
 * Filer captured in init. registerPlugin maps the title to a mediator class name, registerEvents
 * maps event names to method names of that plugin, and registerRelated links each relatedTitle to
 * the title. All generated calls target gf.roundtable.util.PluginFactory, and init always runs
 * before process under the annotation processing framework.
 */
package gf.roundtable;

import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeName;
import com.squareup.javapoet.TypeSpec;

import gf.roundtable.annotation.FTEvent;
import gf.roundtable.annotation.FTPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;

@SupportedAnnotationTypes("gf.roundtable.annotation.FTPlugin")
@SupportedSourceVersion(SourceVersion.RELEASE_7)
public class FTAnnotationProcessor extends AbstractProcessor {

    private Filer filer;
    private Messager mMessager;

    /**
     * Referenced by package and simple name rather than by class literal, so the processor itself
     * does not need PluginFactory on its classpath; only the generated code links against it.
     */
    private final ClassName PLUGIN_UTILS = ClassName.get("gf.roundtable.util", "PluginFactory");

    private final ClassName map = ClassName.get("java.util", "Map");
    private final ClassName hashMap = ClassName.get("java.util", "HashMap");


    /**
     * Map<String, String> type of the params local declared in each generated registerEvents,
     * which is instantiated as a HashMap through the diamond operator.
     */
    private final TypeName stringMap = ParameterizedTypeName.get(map, ClassName.get(String.class), ClassName.get(String.class));


    @Override
    public synchronized void init(ProcessingEnvironment processingEnvironment) {
        super.init(processingEnvironment);
        filer = processingEnvironment.getFiler();
        mMessager = processingEnvironment.getMessager();
    }

    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {

        Set<? extends Element> elementsFtPlugin = roundEnvironment.getElementsAnnotatedWith(FTPlugin.class);//获得所有FTPlugin注解的元素
        for (Element element : elementsFtPlugin) {//遍历所有FTPlugin注解的元素
            String[] proxyTitle = element.getAnnotation(FTPlugin.class).proxyTitle();//获得proxyTitle
            String[] ycTitle = element.getAnnotation(FTPlugin.class).ycTitle();//获得ycTitle
            String [] relatedTitle = element.getAnnotation(FTPlugin.class).relatedTitle();//获得relatedTitle;

            // Only the simple name is taken, so for a plugin class Foo the registered class name
            // becomes sdk.proxy.mediator.Foo whatever package Foo is declared in.
            String qualifiedName = element.getSimpleName().toString();
            // FTEvent elements are read from the whole round; only the methods of this plugin
            // class go into its generated classes.
            Set<? extends Element> elementsFtEvents = roundEnvironment.getElementsAnnotatedWith(FTEvent.class);//获得FTEvent注解到的所有元素

            // relatedTitle is not added here: related titles never get a class of their own and
            // only appear inside registerRelated of each proxy and yc title. Example: proxyTitle
            // {"a"} and ycTitle {"b"} yield sdk.proxy.gen.a_bind_plugin and
            // sdk.proxy.gen.b_bind_plugin.
            List<String> titles = new ArrayList<>();
            titles.addAll(Arrays.asList(proxyTitle));
            titles.addAll(Arrays.asList(ycTitle));

            for (String title : titles) {
                try {

                    // The builders are recreated for each title, so statements emitted for one
                    // title never end up in another title's class.
                    MethodSpec.Builder methodPluginBuilder = MethodSpec.methodBuilder("registerPlugin")
                            .addModifiers(Modifier.PUBLIC, Modifier.STATIC)
                            .returns(void.class);

                    MethodSpec.Builder methodEventBuilder = MethodSpec.methodBuilder("registerEvents")
                            .addModifiers(Modifier.PUBLIC, Modifier.STATIC)
                            .returns(void.class);


                    MethodSpec.Builder methodRelatedBuilder = MethodSpec.methodBuilder("registerRelated")
                            .addModifiers(Modifier.PUBLIC, Modifier.STATIC)
                            .returns(void.class);

                    methodEventBuilder.addStatement("$T params = new $T<>()", stringMap,hashMap);

                    for (Element elEvent : elementsFtEvents) {//遍历FTEvent注解的所有元素
                        if (!element.equals(elEvent.getEnclosingElement())) {
                            continue;
                        }
                        FTEvent event = elEvent.getAnnotation(FTEvent.class);
                        String methodName = elEvent.getSimpleName().toString();
                        // Each name in the FTEvent name array becomes one put; for example a
                        // method onPay with names {"pay","buy"} emits params.put("pay","onPay")
                        // and params.put("buy","onPay"). If two methods share an event name, the
                        // later put in the generated code overwrites the earlier one when it runs.
                        for (String eventName: event.name()){
                            methodEventBuilder.addStatement("params.put($S,$S)",eventName,methodName);
                        }

                    }

                    // Emitted after all puts so PluginFactory receives the filled map; a plugin
                    // with no FTEvent methods still registers an empty map.
                    methodEventBuilder.addStatement("$T.putPluginWithEvents($S,params)", PLUGIN_UTILS, title);
                    methodPluginBuilder.addStatement("$T.putPluginWithTitle($S,$S)", PLUGIN_UTILS, title, "sdk.proxy.mediator." + qualifiedName);

                    // With an empty relatedTitle array, registerRelated is generated with an empty
                    // body.
                    for (String related:relatedTitle){
                        methodRelatedBuilder.addStatement("$T.putRelatedPlugin($S,$S)", PLUGIN_UTILS, related, title);
                    }

                    TypeSpec plugin = TypeSpec.classBuilder(title + "_bind_plugin")
                            .addModifiers(Modifier.PUBLIC)
                            .addMethod(methodPluginBuilder.build())
                            .addMethod(methodEventBuilder.build())
                            .addMethod(methodRelatedBuilder.build())
                            .build();
                    JavaFile javaFile = JavaFile.builder("sdk.proxy.gen", plugin)
                            .build();
                    // The Filer refuses to create the same type twice in one run, so a title
                    // repeated across arrays or across plugins throws here and falls into the
                    // catch below.
                    javaFile.writeTo(filer);
                } catch (Exception e) {
                    // Any exception is reported only as a NOTE, so it does not fail the build and
                    // the remaining titles are still processed.
                    mMessager.printMessage(Diagnostic.Kind.NOTE, "file is exits");

                }
            }

        }
        // Returning true claims FTPlugin, so other processors are not asked to handle it.
        return true;
    }


}
