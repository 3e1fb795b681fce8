/*
 * Helpers for the SDK layer: parsing an XML settings file into a name to Params map, showing a
 * localized exit dialog, and turning an event's JSON text into Params before passing it to
 * RTProxyer. All three catch failures inside, so errors reach callers only as an empty map, a
 * dialog that does not appear, or a raw-string event.
 */
package gf.roundtable.util;

import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;

import com.dratetor.proxy.utils.ApplicationUtil;
import com.dratetor.proxy.utils.JsonUtil;
import com.dratetor.proxy.utils.ReflectUtil;
import com.dratetor.proxy.utils.StringUtil;

import gf.roundtable.launcher.RTProxyer;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import sdk.protocol.base.RTGlobal;
import sdk.protocol.model.Params;

public class Util {

    /**
     * Only static helpers are offered, and the constructor throws if called through reflection.
     */
    private Util() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 解析xml文件
     * @param fileName 文件名
     * @return 整个xml文件生成的内容
     */
    public static Map<String, Params> resolveClassXml(Context context, String fileName) {
        InputStream inputStream;
        try {
            // The file is looked up in assets first and, if that fails, as a raw resource of the
            // same name; if both fail an empty map is returned.
            inputStream = context.getResources().getAssets().open(fileName);
        } catch (Exception e1) {
            try {
                inputStream = context.getResources().openRawResource(ReflectUtil.getRawId(context, fileName));
            } catch (Exception e) {
                e.printStackTrace();
                return new HashMap();
            }
        }
        Map<String, Params> map;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // 禁止解析外部实体，不支持这些特性的解析器忽略即可
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document dom = builder.parse(inputStream);
            // Only elements named "String" are read; if several share a Name, the later one
            // replaces the earlier.
            NodeList children = dom.getElementsByTagName("String");
            int count = children.getLength();
            map = new HashMap<>();
            for (int i = 0; i < count; i++) {
                Element c = (Element) children.item(i);
                String name = c.getAttribute("Name");
                String value = c.getAttribute("Value");
                String type = c.getAttribute("Type");
                // An element with no Value attribute uses its text content instead, so both
                // attribute and text forms are accepted.
                if (StringUtil.isEmpty(value)) {
                    value = c.getTextContent();
                }
                Params params = new Params();
                params.put("value",value);
                params.put("type", type);
                map.put(name, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure discards any partial results and returns an empty map.
            map = new HashMap();
        }
        return map;
    }

    /**
     * 退出游戏提示
     */
    public static void showExitGame() {
        try {
            // Resource names are the language name plus a fixed suffix, so with the name "en" the
            // title resource is "en_exit_title".
            String titleString = RTGlobal.getInstance().getProjectInfo().getLanguageName() + "_exit_title";
            String messageString = RTGlobal.getInstance().getProjectInfo().getLanguageName() + "_exit_message";
            String confirmString = RTGlobal.getInstance().getProjectInfo().getLanguageName() + "_exit_confirm";
            String cancelString = RTGlobal.getInstance().getProjectInfo().getLanguageName() + "_exit_cancel";
            // Any missing string resource throws and is caught below, so no dialog is shown.
            String title = RTGlobal.getInstance().getContext().getString(ReflectUtil.getStringId(RTGlobal.getInstance().getContext(), titleString));
            String message = RTGlobal.getInstance().getContext().getString(ReflectUtil.getStringId(RTGlobal.getInstance().getContext(), messageString));
            String confirm = RTGlobal.getInstance().getContext().getString(ReflectUtil.getStringId(RTGlobal.getInstance().getContext(), confirmString));
            String cancel = RTGlobal.getInstance().getContext().getString(ReflectUtil.getStringId(RTGlobal.getInstance().getContext(), cancelString));
            BaseDialog dialog = new BaseDialog.Builder(RTGlobal.getInstance().getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Confirming closes the dialog and then exits through the current
                            // activity.
                            ApplicationUtil.exitGame(RTGlobal.getInstance().getActivity());
                        }
                    })
                    .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            dialog.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * JSON字符串转Params并分发事件
     * @param eventName 事件名
     * @param json 事件参数
     */
    public static void handlerEvent(String eventName,String json){
        // Empty JSON sends the event without parameters.
        if(StringUtil.isEmpty(json)){
            RTProxyer.getInstance().handlerEvent(eventName);
        }else {
            if(JsonUtil.isJson(json)){
                try{
                    // Valid JSON that cannot be read as an object map falls back to passing the
                    // raw string, as non-JSON input does.
                    Map<String,Object> maps = JSON.parseObject(json,Map.class);
                    Params params = new Params();
                    params.setParams(maps);
                    RTProxyer.getInstance().handlerEvent(eventName,params);
                }catch (Exception e){
                    RTProxyer.getInstance().handlerEvent(eventName,json);
                }
            }else {
                RTProxyer.getInstance().handlerEvent(eventName,json);
            }
        }
    }
}
