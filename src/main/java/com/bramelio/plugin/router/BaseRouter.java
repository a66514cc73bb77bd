/*
 * Base for routers; it holds the PayClient that subclasses pass to the requests they create.
 */
package com.bramelio.plugin.router;

import com.bramelio.plugin.core.net.PayClient;
import com.bramelio.plugin.core.net.router.api.RequestRouter;

/**
 * 请求分发基类
 */
public abstract class BaseRouter implements RequestRouter {

    protected PayClient client;

    public BaseRouter(PayClient client) {
        this.client = client;
    }
}
