/*
 * List adapter over the items of the custom channel found by VideoHub.homeTree.title. Every method
 * looks the channel up again, so count and items follow that list as it changes. getView reuses
 * rows through AlbumViewHolder, alternates two backgrounds by position, and fills in name,
 * duration, score, play count and a play-button listener from a VideoAlbum. The icon comes from
 * ImageLoader4 together with a TagImageCallback that holds the row position.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalsalin.R;
import com.zalsalin.recommend.LinearLayoutForListView;

public class ImageHost extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;//视图容器
    private ImageLoader4 imageLoader;
    LinearLayoutForListView listView;//视图容器

    public ImageHost(Context context, LinearLayoutForListView listview) {
        super();
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader4();
        this.context = context;
        listView = listview;
    }

    @Override
    public int getCount() {
        // The channel is fetched on every call instead of being cached, so the count always
        // matches the list that getItem and getView read.
        ChannelInfo channelinfo = VideoHub.getCustomChannel(VideoHub.homeTree.title);
        return channelinfo.items.size();
    }

    @Override
    public Object getItem(int i) {
    	return VideoHub.getCustomChannel(VideoHub.homeTree.title).items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids change when items move.
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        Object obj;
        AlbumViewHolder albumviewholder;
        // A row is inflated only when no recycled view is offered; a recycled row reuses the
        // holder stored in its tag, so its views are not looked up again.
        if (view == null) {
            view = inflater.inflate(R.layout.recommend_album_item, viewgroup, false);
            albumviewholder = new AlbumViewHolder(view);
            view.setTag(albumviewholder);
        } else {

            albumviewholder = (AlbumViewHolder) view.getTag();
        }

        //背景色
        if (i % 2 == 0)
            view.setBackgroundResource(R.drawable.album_item_bg_one);
        else
            view.setBackgroundResource(R.drawable.album_item_bg_two);
        // The cast requires every item of the channel to be a VideoAlbum.
        VideoAlbum videoalbum = (VideoAlbum) VideoHub.getCustomChannel(VideoHub.homeTree.title).items.get(i);
        obj = videoalbum.getImageUrl();//图片
        ImageView imageview = albumviewholder.getIconView();
        // The icon view is tagged with this row's position, which also travels into the
        // TagImageCallback.
        imageview.setTag(Integer.valueOf(i));//图片
        // A null result means the image is not available yet, so the album_icon1 placeholder is
        // shown; a non-null Drawable is shown at once.
        Drawable drawable = imageLoader.loadDrawable(((String) (obj)),
                new TagImageCallback(this, i));
        if(drawable == null)
        	imageview.setImageDrawable(context.getResources().getDrawable(R.drawable.album_icon1));
        else
        	imageview.setImageDrawable(drawable);
        albumviewholder.getNameView().setText(videoalbum.getName());//名字
        albumviewholder.getTimeView().setText(videoalbum.getDuration());//时间
        albumviewholder.getScoreBar().setRating(videoalbum.getScore());//评分
        // The play count comes from getTag, formatted into the album_playtimes string.
        albumviewholder.getPlayTimesView().setText(String.format(context.getString(R.string.album_playtimes), new Object[]{
                videoalbum.getTag()}));//播放次数
        albumviewholder.getPlayButton().setOnClickListener(new AlbumClickListener2(this, videoalbum));//按钮监听

        return view;
    }


}
