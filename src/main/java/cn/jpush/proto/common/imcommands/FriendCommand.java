/*
 * Builds a type-7 j packet around a friend id, adding remark and alias as UTF-8 bytes only when
 * each is non-null.
 */
package cn.jpush.proto.common.imcommands;

import com.google.protobuf.jpush.ByteString;

public class FriendCommand extends ImCommand {
  long friendId;
  String remark;
  String alias;
  
  @Override
  final j buildPacket(long rid, String username) {
    cn.jpush.im.proto.k builder = cn.jpush.im.proto.j.j().a(friendId);
    if (remark != null) builder.a(ByteString.copyFromUtf8(remark));
    if (alias != null) builder.b(ByteString.copyFromUtf8(alias));
    
    return new j(7, 1, rid, username, builder.a());
  }

}
