/*
 * Initialises several plugins in the given order by running an InitPluginsLuaCommand for each
 * title. One Params instance is shared across all titles, updated through setParams with each
 * title's entry from the global SDK map before that title runs.
 */
package sdk.roundtable.command.common;

import java.util.ArrayList;
import java.util.List;

import sdk.roundtable.base.RTGlobal;
import sdk.roundtable.command.base.Command;
import sdk.roundtable.util.LogProxy;
import sdk.roundtable.util.Params;

/**
 * 初始化多个插件命令
 */
public class InitPluginsCommand implements Command {


    private RTGlobal rtGlobal = RTGlobal.INSTANCE;

    private List<String> listTitles = new ArrayList<>();

    private Params params = null;

    public InitPluginsCommand(String[] titles, Params params) {
        for (int i = 0; i < titles.length; i++) {
            listTitles.add(titles[i]);
        }
        // A null Params becomes an empty one so exec can call setParams on it.
        if (params == null) {
            this.params = new Params();
        } else {
            this.params = params;
        }
    }

    @Override
    public void exec() {
        // An exception for one title ends the loop, so later titles are not initialised.
        try {
            LogProxy.i("Roundtable", "do init plugins command");
            for (int i = 0; i < listTitles.size(); i++) {
                String title = listTitles.get(i);
                params.setParams((Params) rtGlobal.getSdkMapParams().get(title));
                new InitPluginsLuaCommand(title, params).exec();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
