/*
 * Adds no members to the JPush SDK's JCommonService, so all behaviour is inherited.
 */
package com.seltalia.beans.b.push;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
