/*
 * Declares a BaseModel subtype that adds no fields or methods of its own.
 */
package com.belromex.common.network.response;

public class ContentOwnerModel extends BaseModel {

}
