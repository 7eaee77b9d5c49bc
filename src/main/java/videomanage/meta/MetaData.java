package videomanage.meta;

/**
 * 被播放的列表项的信息
 */
public interface MetaData {
}
