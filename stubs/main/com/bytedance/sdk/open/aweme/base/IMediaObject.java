// Stand-in for the Douyin Open SDK: the type of every media object a MediaContent holds.
package com.bytedance.sdk.open.aweme.base;

public interface IMediaObject {
}
