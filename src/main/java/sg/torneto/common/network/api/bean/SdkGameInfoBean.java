package sg.torneto.common.network.api.bean;

/** A game of the fight game list: the game's info (SdkGameInfo) as that list's answer carries it. */
public class SdkGameInfoBean extends SdkGameInfo {
}
