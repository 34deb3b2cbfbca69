// Stand-in for AliyunPlayer's AliPlayer: the player that AliPlayerFactory makes.
package com.aliyun.player;

public interface AliPlayer extends IPlayer {
}
