package com.ralvevex.app12931.fragment.account.editprofile
