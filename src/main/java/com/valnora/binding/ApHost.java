package com.valnora.binding;

import com.zalvatia.api.pager.Pager;

/**
 * ApHost 持有者接口
 */
public interface ApHost extends Pager {

}
