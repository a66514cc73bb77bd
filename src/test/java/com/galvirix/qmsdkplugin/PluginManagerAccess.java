package com.galvirix.qmsdkplugin;

import com.galvirix.qmsdkplugin.logic.PluginManager;
import com.galvirix.qmsdkplugin.model.NoticeDialog;

/** Whether the exit notice's pictures are downloaded, so that destroySDK can show it. */
final class PluginManagerAccess {
    private PluginManagerAccess() {
    }

    static boolean exitNoticeReady() {
        NoticeDialog notice = PluginManager.getInstance().getConfig("exitNotice");
        return notice != null && notice.areImagesReady();
    }
}
