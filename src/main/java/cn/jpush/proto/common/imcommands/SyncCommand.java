/*
 * Builds a type-3 j packet holding a user id and, when nickname is non-null, a nested profile
 * message that carries the nickname as UTF-8 bytes.
 */
package cn.jpush.proto.common.imcommands;

import cn.jpush.im.proto.au;
import cn.jpush.im.proto.aw;
import cn.jpush.im.proto.ax;

import com.google.protobuf.jpush.ByteString;

public class SyncCommand extends ImCommand {
  public static final String TAG = SyncCommand.class.getName();
  long userId;
  String nickname;
  
  @Override
  final j buildPacket(long rid, String username)  {
    au profile = null;
    // A null nickname leaves the profile out entirely instead of sending an empty one.
    if (nickname != null) {
      profile = au.j().a(ByteString.copyFromUtf8(nickname)).a();
    }
    
    ax builder = aw.j().a(userId);
    if (profile != null) {
      builder.a(profile);
    }
    
    return new j(3, 1, rid, username, builder.a());
  }
  
}
