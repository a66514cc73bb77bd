/*
 * Shows the logged-in user's forum posts in a pull-to-refresh list, with a reply bar for answering
 * them. Setup runs in initCloseButton, which onCreate calls, and wires each button and listener to
 * small classes that hold this dialog and read its package-private fields. Posts arrive through
 * CutManager in PostsResponseHandler, which fills posts and postIds and moves lastPostId. A reply
 * goes through onReply, which stores its target, then SendCommentClickListener, which publishes
 * it, then hideReply.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galvirix.datalib.callback.CutManager;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.encrypt.forum.Post;
import com.galvirix.datalib.encrypt.forum.Reply;
import com.galvirix.datalib.encrypt.forum.SearchRequest;
import com.galvirix.datalib.encrypt.model.GameConfig;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.ui.CloseableDialog;
import com.galvirix.qmsdkplugin.ui.controls.pull.DefaultRefreshViewHolder;
import com.galvirix.qmsdkplugin.ui.controls.pull.NiceRefreshLayout;
import com.galvirix.qmsdkplugin.ui.controls.pull.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PostsDialog extends CloseableDialog implements RefreshListener, ReplyCallback
{
	NiceRefreshLayout refreshLayout;
    private ListView postsList;
    PostListAdapter postsAdapter;
    RelativeLayout replyMask, replyBar;
    EditText commentInput;
    private Button sendButton;
    Button viewMoreButton;
    
    /**
     * Set by onReply and read by SendCommentClickListener when the comment is sent.
     */
    PostViewHolder replyTarget;
    Reply replyItem;

    /**
     * Kept in the same order as postIds; PostsResponseHandler edits both lists together, and the
     * adapter shows this one.
     */
    List<Post> posts = new ArrayList<Post>();
    /**
     * Ids of the listed posts, used to skip posts already shown and to take the last id for
     * paging.
     */
    List<String> postIds = new ArrayList<String>();
    /**
     * Id of the last listed post, sent as the paging cursor when more posts are loaded; it is
     * empty after a reset.
     */
    String lastPostId = "";

    private int pageSize = 20;

    /**
     * Unread message count, read during setup while logged in. When it is above zero, a refresh
     * adds a message row.
     */
    int unreadCount = 0;
    
    public PostsDialog(Context context)
    {
        super(context, R.style.progress_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qm_dialog_posts);
        initCloseButton();
    }
    
    @Override
    public void onBackPressed()
    {
    	// Back closes both this dialog and its host activity, so the context must be a
    	// UserCenterActivity.
    	UserCenterActivity activity = (UserCenterActivity)context;
    	dismiss();
    	activity.finish();
    }

    @Override
    protected void initCloseButton()
    {
    	super.initCloseButton();

        if (UserMgr.getInstance().isLoggedIn())
        {
            unreadCount = UserMgr.getInstance().getSession().getUnmsgNum();
        }
    	
        // 帖子列表 refresh layout
        refreshLayout = (NiceRefreshLayout) findViewById(R.id.rl_posts_refresh);
        refreshLayout.setListener(this);
        DefaultRefreshViewHolder kvHolder = new DefaultRefreshViewHolder(context, true);
        refreshLayout.setRefreshViewHolder(kvHolder);

        postsList = (ListView) refreshLayout.findViewById(R.id.posts_list);
        // Only the first setup creates the adapter and starts a full load. Later calls rebind the
        // existing adapter and keep the posts already loaded.
        if (postsAdapter == null)
        {
            postsAdapter = new PostListAdapter(context, this);
            postsAdapter.setItems(posts);
            postsList.setAdapter(postsAdapter);
            
            this.loadPosts(true);
        }
        else
        {
            postsList.setAdapter(postsAdapter);
        }

        // 查看更多按钮
        viewMoreButton = (Button) this.findViewById(R.id.qm_btn_view_more);
        viewMoreButton.setOnClickListener(new OpenKakaClickListener(this));

        // 发帖按钮
        ImageView floatIcon = (ImageView) this.findViewById(R.id.qm_float_view_icon);
        floatIcon.setOnClickListener(new FloatIconClickListener(this));

        // 回复
        replyMask = (RelativeLayout) this.findViewById(R.id.rl_reply_mask);
        // Touching the mask hides the reply, and the layout listener keeps the reply bar above the
        // keyboard.
        replyMask.setOnTouchListener(new ReplyMaskTouchListener(this));
        ViewTreeObserver observer = replyMask.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new KeyboardLayoutListener(this));

        replyBar = (RelativeLayout) this.findViewById(R.id.rl_reply);
        commentInput = (EditText) findViewById(R.id.edt_comment);
        sendButton = (Button) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(new SendCommentClickListener(this));
    }

    final void hideReply()
    {
    	// Focus moves to the mask first so the input gives it up before the keyboard is hidden and
    	// the mask is removed.
    	replyMask.setFocusable(true);
    	replyMask.setFocusableInTouchMode(true);
    	replyMask.requestFocus();
    	
        InputMethodManager imm = (InputMethodManager) context.getSystemService(context
                .INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
        replyMask.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh()
    {
    	// Both pull gestures wait about 500 ms on a background thread. A refresh then reloads from
    	// scratch, while a load more only ends the animation and shows the view-more button.
    	RefreshTask refreshTask = new RefreshTask(this);
        refreshTask.execute();
    }

    @Override
    public void onLoadMore()
    {
    	LoadMoreTask loadMoreTask = new LoadMoreTask(this);
        loadMoreTask.execute();
    }

    /**
     * 重置帖子列表
     */
    public void resetPosts()
    {
        posts.clear();
        postIds.clear();
        lastPostId = "";
    }

    /**
     * 加载论坛列表
     */
    public void loadPosts(boolean reset)
    {
        // Without a login nothing is requested, and a reset leaves the lists untouched.
        if (UserMgr.getInstance().isLoggedIn())
        {
            if (reset)
            {
                resetPosts();
            }
            SearchRequest request = new SearchRequest();
            request.setQmid(UserMgr.getInstance().getSession().getQmId());
            // The one fixed game id requests type 0; any other game requests type 8 scoped to its
            // own id.
            if (GameConfig.getGameId(context).equals("QM20150925000001"))
            {
                request.setType(0);
            }
            else
            {
                request.setType(8);
                request.setGameId(GameConfig.getGameId(context));
            }
            // A reset asks for the newest page with no cursor; otherwise it asks for the page
            // after lastPostId, 20 posts at a time.
            request.setLoadType(reset ? 0 : 1);
            request.setLastPostId(reset ? "" : lastPostId);
            request.setPageSize(pageSize);
            // The handler is given the reset flag too, so it prepends the results instead of
            // appending them.
            CutManager.getInstance().getPosts(request, new PostsResponseHandler(this, reset));
        }
    }

    @Override
    public void onReply(PostViewHolder viewHolder, Reply item)
    {
        replyTarget = viewHolder;
        replyItem = item;

        // Shows the mask, clears old text and focuses the input, so showSoftInput has a focused
        // view to open the keyboard for.
        replyMask.setVisibility(View.VISIBLE);
        commentInput.setText("");
        commentInput.setFocusable(true);
        commentInput.setFocusableInTouchMode(true);
        commentInput.requestFocus();
        
        //实现键盘的自动弹出．
        InputMethodManager inputManager = (InputMethodManager) commentInput.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.showSoftInput(commentInput, 0);
    }
}
