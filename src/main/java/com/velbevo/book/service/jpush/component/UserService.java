/*
 * Empty subclass of the push SDK's MTCommonService, so all of its behavior comes from the base
 * class.
 */
package com.velbevo.book.service.jpush.component;

import com.brinomex.privates.common.component.MTCommonService;

public class UserService extends MTCommonService {
}
