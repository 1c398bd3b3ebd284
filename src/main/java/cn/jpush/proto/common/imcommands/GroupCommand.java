/*
 * Builds a type-12 j packet around a group id. name and notice are UTF-8 encoded and set only when
 * non-null; a null string is left out of the message.
 */
package cn.jpush.proto.common.imcommands;

import cn.jpush.im.proto.u_2;
import cn.jpush.im.proto.v;

import com.google.protobuf.jpush.ByteString;

public class GroupCommand extends ImCommand {
  long groupId;
  String name;
  String notice;
  
  @Override
  final j buildPacket(long rid, String username) {
    v builder = u_2.j().a(groupId);
    if (name != null) builder.a(ByteString.copyFromUtf8(name));
    if (notice != null) builder.b(ByteString.copyFromUtf8(notice));
    
    return new j(12, 1, rid, username, builder.a());
  }

}
