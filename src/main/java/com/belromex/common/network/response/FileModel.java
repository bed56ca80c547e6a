/*
 * Declares a BaseModel subtype with no members of its own.
 */
package com.belromex.common.network.response;

public class FileModel extends BaseModel {

}
