/*
 * CloudConfig query; its type argument is what BaseQuery resolves.
 */
package com.dorsania.query;

import com.dorsania.model.CloudConfig;

public class ConfigQuery extends BaseQuery<CloudConfig> {

}
