/*
 * Shares a title, image URL and link URL through whichever plugin implements the Facebook port.
 * The three values are captured at construction, and exec hands doEventOnMain an action that
 * forwards them.
 */
package sdk.roundtable.command.facebook;

import sdk.roundtable.base.RTBasePlugin;
import sdk.roundtable.base.port.function.IRTFacebookPort;
import sdk.roundtable.command.base.BaseCommand;
import sdk.roundtable.function.BaseFunction;
import sdk.roundtable.util.LogProxy;

public class FBShareCommand extends BaseCommand {

    private String title;

    private String imgUrl;

    private String httpUrl;

    public FBShareCommand(String title, String imgUrl, String httpUrl) {
        this.title = title;
        this.imgUrl = imgUrl;
        this.httpUrl = httpUrl;
    }

    @Override
    public void exec() {
        doEventOnMain(this, new BaseFunction.Action() {
            @Override
            public void doAction(RTBasePlugin<? extends RTBasePlugin> plugin) {
                // Plugins without the Facebook port are skipped, so the share happens only on
                // those that implement it.
                if (plugin instanceof IRTFacebookPort) {
                    LogProxy.i("do facebookShare");
                    ((IRTFacebookPort) plugin).facebookShare(title, imgUrl, httpUrl);
                }
            }
        });
    }
}
