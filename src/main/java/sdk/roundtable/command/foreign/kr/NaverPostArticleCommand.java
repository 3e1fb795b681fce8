/*
 * Posts an image string through the plugin that implements the Korean event port. The string is
 * captured at construction and forwarded inside an action passed to doEventOnMain.
 */
package sdk.roundtable.command.foreign.kr;

import sdk.roundtable.base.RTBasePlugin;
import sdk.roundtable.base.port.function.IRTKREventPort;
import sdk.roundtable.command.base.BaseCommand;
import sdk.roundtable.function.BaseFunction;

public class NaverPostArticleCommand extends BaseCommand {

    private String img = "";

    public NaverPostArticleCommand(String img) {
        this.img = img;
    }

    @Override
    public void exec() {
        doEventOnMain(new BaseFunction.Action() {
            @Override
            public void doAction(RTBasePlugin<? extends RTBasePlugin> plugin) {
                // Other plugins are ignored, so nothing happens unless a plugin implements
                // IRTKREventPort.
                if (plugin instanceof IRTKREventPort) {
                    ((IRTKREventPort) plugin).naverPostArticle(img);
                }
            }
        });
    }
}
