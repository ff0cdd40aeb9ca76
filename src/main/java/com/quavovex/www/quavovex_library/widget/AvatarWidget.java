package com.quavovex.www.quavovex_library.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.www.quavovex_library.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 用户头像与昵称组件
 */
public class AvatarWidget extends FrameLayout {

    private TextView avatarTextView;

    private ImageView avatarImageView;

    public AvatarWidget(@NonNull Context context) {
        this(context, null);
    }

    public AvatarWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_avatar, this);
        avatarTextView = findViewById(R.id.avatarTextView);
        avatarImageView = findViewById(R.id.avatarImageView);
    }

    /**
     * 使用用户昵称的首字母作为显示头像
     */
    private void setTextAvatar(@NonNull String nickname) {
        avatarImageView.setVisibility(View.GONE);
        avatarTextView.setVisibility(View.VISIBLE);
        // nickname must be non-empty, because charAt(0) throws on an empty string.
        String firstCharacter = String.valueOf(nickname.charAt(0)).toUpperCase();
        avatarTextView.setText(firstCharacter);
    }

    /**
     * 设置用户头像,如果用户头像URL为空,则使用nickname首字母显示
     *
     * @param nickname  用户昵称
     * @param avatarUrl 用户头像
     */
    public void setAvatar(@NonNull final String nickname, String avatarUrl) {
        if (TextUtils.isEmpty(avatarUrl)) {
            setTextAvatar(nickname);
            return;
        }
        // An avatar URL that fails to load falls back to the nickname's first letter.
        Glide.with(getContext())
                .load(avatarUrl)
                .placeholder(R.drawable.vector_token_placeholder)
                .into(new CustomTarget<Drawable>() {
                    // Left empty, so the last image shown stays in place when the request is
                    // cleared.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        setTextAvatar(nickname);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        avatarTextView.setVisibility(View.GONE);
                        avatarImageView.setVisibility(View.VISIBLE);
                        avatarImageView.setImageDrawable(resource);
                    }
                });
    }

    public void setTextSize(float textSize){
        avatarTextView.setTextSize(textSize);
    }
}
